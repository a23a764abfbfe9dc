/*
 * Runs fire-and-forget Runnables on one shared pool of eight threads. The static execute call
 * reaches the eagerly created singleton, and tasks wait in the pool's queue while all eight
 * threads are busy.
 */
package com.alvivia.acloud.os.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

	  private static final BackgroundExecutor instance = new BackgroundExecutor();
	  private ExecutorService executor = Executors.newFixedThreadPool(8);
	  
	  private BackgroundExecutor() {
		  
	  }

	  private static BackgroundExecutor getInstance() {
	    return instance;
	  }

	  public static void execute(Runnable task) {
	    getInstance().submitTask(task);
	  }

	  private void submitTask(Runnable task) {
	    executor.submit(task);
	  }
}
