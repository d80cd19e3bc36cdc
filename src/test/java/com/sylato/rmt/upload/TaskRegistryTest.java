package com.sylato.rmt.upload;

import static org.junit.Assert.assertTrue;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registry that runs the live room's polls (LiveTaskPoller submits each tick under its task id). */
@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {

  @After
  public void schedulers() {
    RxJavaPlugins.reset();
  }

  /** A task that ends before submit returns (the io scheduler runs it in place here) leaves its id free for the next tick. */
  @Test
  public void aTaskThatEndsAtOnceLeavesItsIdFree() {
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    TaskRegistry<String> registry = new TaskRegistry<>();
    assertTrue(registry.submit("*.view.live.vertical-status", () -> "first tick", null));
    assertTrue(registry.submit("*.view.live.vertical-status", () -> "second tick", null));
  }
}
