package unnamed;

public interface ResourceDecoder2<R> {
  Target2<R> decode(DataSource source, boolean decodeFully);
}
