// Stand-in for Bukkit's scheduler: tasks run only as the server's ticks pass (console line "tick <n>").
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static final class Task {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(int id, Plugin plugin, Runnable runnable, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	public void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		schedule(plugin, runnable, delay, 0);
	}

	/** A period below one tick repeats every tick. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		return schedule(plugin, runnable, delay, Math.max(1, period));
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	/** Runs the tasks that fall due in each of the next ticks; a task that throws is reported and dropped if it was to run once. */
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due != currentTick || !tasks.contains(task))
					continue;
				if (task.period > 0)
					task.due += task.period;
				else
					tasks.remove(task);
				try {
					task.runnable.run();
				} catch (Throwable t) {
					System.out.println("Task #" + task.id + " for " + task.plugin.getDescription().getName() + " threw " + t);
					t.printStackTrace(System.out);
				}
			}
		}
	}
}
