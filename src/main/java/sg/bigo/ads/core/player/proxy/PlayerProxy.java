package sg.bigo.ads.core.player.proxy;

/**
 * The player's side of the local video proxy: the server, and whether playing through it is possible
 * (the server is listening).
 */
public final class PlayerProxy {

    public final LocalProxyServer server = new LocalProxyServer();
    public final PlayConfig playConfig = new PlayConfig();

    public final class PlayConfig {

        public final boolean isEnabled() {
            return server.serverSocket != null && server.port > 0;
        }
    }
}
