package unnamed;

/**
 * A {@link ResultNotifier} implementation that does nothing when any of its methods is called.
 */
class NoOpLifecycleListener implements ResultNotifier {
  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }
}
