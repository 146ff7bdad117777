package unnamed;

/** Runs a {@link JsonTask} (JsonHolder2.fetchJson hands its DefaultAsyncTask to one). */
public interface TaskRunner {
    void execute(JsonTask task);
}
