/*
 * Deferred call that emits one ConfettiBurst particle. The constructor captures all seven
 * arguments, and run forwards them unchanged to ConfettiBurst.spawnParticle, so each queued task
 * emits one particle when it runs. The Random and the host are held by reference, so tasks sharing
 * them draw from the same generator and draw on the same overlay.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Random;

/** Emits one particle of a ConfettiBurst when it runs (queued with a delay per particle). */
public class ParticleTask implements Runnable {
    private final Bitmap bitmap;
    private final float x;
    private final float y;
    private final Random rand;
    private final int index;
    private final Point toPoint;
    private final ViewOverlayHost host;

    public ParticleTask(Bitmap bitmap, float x, float y, Random rand, int index, Point toPoint, ViewOverlayHost host) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.rand = rand;
        this.index = index;
        this.toPoint = toPoint;
        this.host = host;
    }

    @Override
    public void run() {
        ConfettiBurst.spawnParticle(bitmap, x, y, rand, index, toPoint, host);
    }
}
