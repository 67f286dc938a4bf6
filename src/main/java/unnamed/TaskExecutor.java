/*
 * A single-thread executor shared by the whole process and created on first use. Callbacks passed
 * to execute run one at a time, in the order they were submitted, off the caller's thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static TaskExecutor instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * synchronized so that two threads calling at once can't each create an instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(final ActionCallback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				callback.onAction();
			}
		});
	}
}
