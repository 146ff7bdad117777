/*
 * Holds one fixed combination of scope, cache mode, a primary fallback policy and a secondary
 * fallback. Instances come only from create, which rejects null inputs and disallowed combinations
 * before calling the private constructor.
 */
package unnamed;

public final class CachePolicy {
   final ScopeKind scope;
   final CacheMode mode;


   final FallbackPolicy policy;

  public final FallbackPolicy fallback;

   final boolean frozen;

  private CachePolicy(ScopeKind scope, CacheMode mode, FallbackPolicy policy, FallbackPolicy fallback) {
    this.scope = scope;
    this.mode = mode;
    this.policy = policy;
    // A null secondary fallback is stored as NONE, so the public fallback field is never null.
    if(fallback == null ){
      this.fallback = FallbackPolicy.NONE;
    }else{
      this.fallback = fallback;
    }
    // Every instance built here has frozen set to false, and the field is final.
    this.frozen = false;
  }

  public static CachePolicy create(ScopeKind scope, CacheMode mode, FallbackPolicy policy, FallbackPolicy fallback) {
    Validations.checkNotNull(scope, StringCipher.decrypt(""));
    Validations.checkNotNull(mode, StringCipher.decrypt(""));
    Validations.checkNotNull(policy, StringCipher.decrypt(""));
    // NONE is refused as the primary policy, though it is accepted, and substituted for null, as
    // the secondary fallback.
    if (policy == FallbackPolicy.NONE) {
      throw new IllegalArgumentException(StringCipher.decrypt(""));
    }
    // PROCESS 与 ALWAYS 不可组合
    if (scope == ScopeKind.PROCESS && policy == FallbackPolicy.ALWAYS) {
      throw new IllegalArgumentException(StringCipher.decrypt(""));
    }
    // DISK 与 ALWAYS 不可组合
    if (mode == CacheMode.DISK && policy == FallbackPolicy.ALWAYS) {
      throw new IllegalArgumentException(StringCipher.decrypt(""));
    }
    return new CachePolicy(scope, mode, policy, fallback);
  }
}
