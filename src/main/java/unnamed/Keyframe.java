package unnamed;

/**
 * One step of the sprite animation kit used by ConfettiBurst/ViewOverlayHost: an action that runs on a
 * sprite over time (move, fade, scale, wait, run code, or a sequence of those).
 */
public abstract class Keyframe {

    /** The sprite this action runs on (SequenceTween calls it controller, the timed actions target). */
    protected ParticleSprite controller;
    protected ParticleSprite target;

    public void attach(ParticleSprite sprite) {
        controller = sprite;
        target = sprite;
    }

    public abstract Keyframe start();

    /** Advances the action by [delta] seconds. */
    public abstract void update(float delta);

    public abstract boolean isFinished();

    /** Called once the action is done (by the sequence running it). */
    public void finish() {
    }

    public void reset() {
        controller = null;
        target = null;
        owner = null;
    }

    /** Place in NodeList2's list of running actions, and the TransitionController the action runs on there. */
    Keyframe prev;
    Keyframe next;
    long id;
    TransitionController owner;

    /** NodeList2: the action now runs on [owner]. */
    public void attachTo(TransitionController owner) {
        this.owner = owner;
    }
}
