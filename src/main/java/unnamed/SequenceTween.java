package unnamed;

public class SequenceTween extends BaseAnimation
{
    // Fields
    // ==========================================================================
    int stepIndex = 0;
    Keyframe[]
            steps;
    int currentStep;
    // ==========================================================================
	
    // Constructors
    // ==========================================================================
    public SequenceTween(Keyframe[] animations)
    {
        steps = animations;
        currentStep = -1;
    }
    // ==========================================================================

    @Override
    public void reset() {
        if (controller != null) {
            this.count = 0;

            for (Keyframe g : this.steps) {
                g.reset();
            }
        }

        super.reset();
    }

    @Override
    public Keyframe start() {
        super.start();

        this.currentStep = 0;
        this.stepIndex = 0;

        // If we have no delay, we can immediately start the first step
        if ((this.delay == 0f) && (this.steps[0] != null)) {
            this.steps[0].attach(this.controller);
            this.steps[0].start();
        }

        return this;
    }

    // Methods
    // ==========================================================================
    protected void advanceToStep()
    {
        getPriorityFlag();

        if (this.stepIndex < this.steps.length) {
            this.currentStep = this.stepIndex;

            Keyframe g = this.steps[this.currentStep];

            if (g.controller != this.controller) {
                g.attach(this.controller);
            }

            g.start();
        }
    }

    @Override
    public void update(float elapsed)
    {
        if (controller == null) {
            return;
        } else if (this.count <= 0) {
            return;
        }

        // If we're still waiting for the delay, don't do anything.
        if (this.delay > 0f) {
            // Keep delaying
            this.delay -= elapsed;

            // If it's run out, start the first step
            if (this.delay <= 0f) {
                this.delay = 0f;

                if (this.steps[0] != null) {
                    this.steps[0].attach(this.controller);
                    this.steps[0].start();
                }
            }

            // Don't do any more
            return;
        }

        // Add to our progress
        this.elapsed += elapsed;

        if (this.stepIndex != this.currentStep) {
            advanceToStep();
        } else {
            // Grab our group for this step
            Keyframe g = this.steps[this.currentStep];

            // Set its values
            g.update(elapsed);

            if (g.isFinished()) {
                // Finish this group
                g.finish();

                // Start the next group
                this.stepIndex += 1;
                advanceToStep();
            }
        }

        // If we've finished and should repeat, start over
        if (this.isFinished() && this.repeat) {
            this.start();
            this.loopCount += 1;
        }
    }

    @Override
    public boolean isFinished()
    {
        return (this.stepIndex >= this.steps.length);
    }
    // ==========================================================================

    private static int getPriorityFlag() {
        return 1;
    }
}
