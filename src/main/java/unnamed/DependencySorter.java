/*
 * Checks a list of service definitions for dependency cycles. buildGraph turns each definition
 * into a node, links nodes along hooks that pass isVariantZero, and rejects two providers of the
 * same non-set key. sort then keeps taking a node that nothing depends on, detaches it from its
 * dependencies and counts it. If the count falls short of the list size, the remaining nodes that
 * still have both dependents and dependencies are reported in a DependencyCycleException; a normal
 * return means no cycle was found.
 */
package unnamed;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Detects dependency cycles between {@link ServiceDefinition} objects. */
class DependencySorter {

  /**
   * Checks the components for dependency cycles using Kahn's algorithm and throws
   * {@link DependencyCycleException} if a cycle is found.
   *
   * <p>温馨提示：1、有向图：由顶点及有向边组成的图
   *              2、AcyclicGraph（无环图）：沿着有向边的走向，不存在一个非平凡的环路
   *              3、TopologicalSort（拓扑排序）：对有向图的定点进行“线性排序”
   *                 …1）每个顶点出现且只出现一次
   *                 …2）若存在一条从顶点A到顶点B的路径，那么在排序中，B出现在A的后面
   *              4、有向无环图才能进行拓扑排序
   *              5、拓扑排序的结果不同，但都符合要求
   *              6、必须满足：每个顶点出现且只出现一次，若存在一条从顶点A到顶点B的路径，那么在排序中，B出现在A的后面
   */
  static void sort(List<ServiceDefinition<?>> components) {

    // List<ServiceDefinition<?>> -> DependencyNode
    Set<DependencyNode> dependencies = buildGraph(components);

    // 找出【零入度】的所有顶点（即没有其他顶点指向它）
    Set<DependencyNode> zeroIndegrees = filterRoots(dependencies);

    // 已处理的顶点个数
    int allOf = 0;

    // Example: A depends on B. Only A has no dependents, so A is taken; B loses its only dependent
    // and joins the set; then B is taken, giving a count of 2. If A and B depend on each other,
    // the set starts empty and the count stays 0.
    while (!zeroIndegrees.isEmpty()) {
      DependencyNode next = zeroIndegrees.iterator().next();
      zeroIndegrees.remove(next);
      allOf++;

      for (DependencyNode dependency : next.getDependencies()) {
        // Only the dependents side shrinks; dependencies keep their original contents, which the
        // cycle report below reads.
        dependency.removeDependent(next);

        // 无其他顶点指向它
        if (dependency.hasNoDependents()) {
          zeroIndegrees.add(dependency);
        }
      }
    }

    // allOf != components.size()说明组件间存在【环】依赖
    if (allOf == components.size()) {
      return;
    }

    // 记录被环形引用的组件
    List circleRefComponents = new ArrayList<>();
    // Each definition with at least one type yields one node, so a short count means some nodes
    // were never freed; a leftover node that never had dependencies is left out of the report.
    for (DependencyNode n : dependencies) {
      if (!n.hasNoDependents() && !n.hasNoDependencies()) {
        circleRefComponents.add(n.getComponent());
      }
    }

    // 依赖循环问题
    throw new DependencyCycleException(circleRefComponents);
  }

  private static Set<DependencyNode> filterRoots(Set<DependencyNode> nodes) {
    Set<DependencyNode> roots = new HashSet<>();
    for (DependencyNode node : nodes) {
      if (node.hasNoDependents()) {
        roots.add(node);
      }
    }
    return roots;
  }

  /**
   * Transforms {@link ServiceDefinition} into {@link DependencyNode} objects which link to each other
   * with dependencies and dependents.
   *
   * <p>description:[构建依赖图]
   */
  private static Set<DependencyNode> buildGraph(List<ServiceDefinition<?>> components) {
    // 初始化总大小
    Map<ComponentKey, Set<DependencyNode>> componentsToNodes = new HashMap<>(components.size());
    for (ServiceDefinition<?> component : components) {
      // 构造组件节点
      DependencyNode node = new DependencyNode(component);

      // 取出每个组件提供的所有类型
      for (Class< ?> type : component.getTypes()) {
        // The key pairs the type with !isUnscoped(), so one type from a scoped and from an
        // unscoped definition gets two separate keys.
        ComponentKey key = new ComponentKey(type, !component.isUnscoped());
        if (!componentsToNodes.containsKey(key)) {
          componentsToNodes.put(key, new HashSet<DependencyNode>());
        }
        Set<DependencyNode> dependencyNodes = componentsToNodes.get(key);
        // A second node under the same key is only allowed for a set key; otherwise the duplicate
        // provider is rejected with the type in the message.
        if (!dependencyNodes.isEmpty() && !key.isSet) {
          throw new IllegalArgumentException(
                  String.format(StringDecoder2.decrypt(""), type));
        }
        dependencyNodes.add(node);
      }
    }

    // 建立依赖边
    for (Set<DependencyNode> componentNodes : componentsToNodes.values()) {
      for (DependencyNode node : componentNodes) {
        // 取出每个组件的所有依赖
        for (ServiceHook dependency : node.getComponent().getHooks()) {
          // Hooks that fail isVariantZero add no edge, so they cannot form part of a cycle.
          if (!dependency.isVariantZero()) {
            continue;
          }

          Set<DependencyNode> dependencyNodes =
                  componentsToNodes.get(
                          new ComponentKey(dependency.getClazz(), dependency.isKindTwo()));
          // A hook whose type no definition provides is skipped rather than reported.
          if (dependencyNodes == null) {
            continue;
          }

          // dependency filled dependents
          for (DependencyNode dependencyNode : dependencyNodes) {
            // Edges are stored on both ends so sort can walk dependencies and test dependents; the
            // sets drop repeated edges.
            node.addDependency(dependencyNode);
            dependencyNode.addDependent(node);
          }
        }
      }
    }
    // One node can sit under several keys, so gathering into a set leaves one node per definition.
    Set<DependencyNode> nodes = new HashSet<>();
    for (Set<DependencyNode> componentNodes : componentsToNodes.values()) {
      nodes.addAll(componentNodes);
    }
    return nodes;
  }

  /** Represents a directed graph node which holds its dependencies (edges). */
  private static class DependencyNode {
    // 依赖容器
    private final Set<DependencyNode> dependencies = new HashSet<>();

    // 节点对应的组件
    private final ServiceDefinition<?> component;

    // 依赖本节点的节点容器
    private final Set<DependencyNode> dependents = new HashSet<>();


    DependencyNode(ServiceDefinition<?> component) {
      this.component = component;
    }

    void addDependency(DependencyNode node) {
      dependencies.add(node);
    }

    boolean hasNoDependencies() {
      return dependencies.isEmpty();
    }

    Set<DependencyNode> getDependencies() {
      return dependencies;
    }

    boolean hasNoDependents() {
      return dependents.isEmpty();
    }

    void removeDependent(DependencyNode node) {
      dependents.remove(node);
    }

    void addDependent(DependencyNode node) {
      dependents.add(node);
    }

    ServiceDefinition<?> getComponent() {
      return component;
    }
  }

  /** Key of a provided type and whether it is a set. */
  private static class ComponentKey {
    private final Class<?> type;
    private final boolean isSet;

    @Override
    public boolean equals(Object o) {
      if (o instanceof ComponentKey) {
        ComponentKey other = (ComponentKey) o;
        return other.type.equals(this.type) && other.isSet == this.isSet;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the type's hash with the flag so the same type with different set status usually
      // lands in different buckets; equal keys always hash alike.
      return ((type.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(isSet).hashCode();
    }

    private ComponentKey(Class<?> type, boolean isSet) {
      this.type = type;
      this.isSet = isSet;
    }
  }
}
