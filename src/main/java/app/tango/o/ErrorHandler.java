/*
 * Keeps one shared value fetched from a source and hands it to receivers, fetching again on an
 * executor when the held value fails a check against a limit from timeoutSupplier. The atomic
 * state holds either a value or a queue of waiting receivers. subscribe either delivers at once or
 * queues the receiver, and DrainTask fetches a value, swaps it in and delivers it to the queue it
 * replaced. Each public method, and the inner task, routes through a static dispatch chosen by the
 * sum of its first two ints.
 */
package app.tango.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHandler<T> implements com.welrorel.protection.functional.Receiver,
        com.welrorel.protection.functional.lambdahandleToken5 {

  /**
   * Starts from an empty receiver list, so nothing is fetched until refresh() runs. The code
   * replaces the state whole through compareAndSet or getAndSet rather than editing it.
   */
  private final AtomicReference<com.welrorel.protection.model.setContentView<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>, List<com.welrorel.protection.functional.Receiver<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>>>>> state =
          new AtomicReference<>((com.welrorel.protection.model.setContentView) com.welrorel.protection.model.setContentView.Protection(new Object[]{Collections.emptyList()},
                  2120865290, -2120865287, (int) System.currentTimeMillis()));
  /**
   * Each run builds a separate DrainTask over the constructor's source and submits it to the
   * executor, through schedule and selector 2.
   */
  private final Runnable drainTask;

  /**
   * Read again on every check, so the limit can differ between checks. subscribe and
   * DrainTask.evaluate both pass it as the second argument of the same selector-5 check.
   */
  private final com.welrorel.protection.functional.lambdahandleToken5<Long> timeoutSupplier;

  public ErrorHandler(com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>> source,
                      Executor executor,
                      com.welrorel.protection.functional.lambdahandleToken5<Long> timeoutSupplier) {
    this.timeoutSupplier = timeoutSupplier;
    // The constructor only captures executor and source here and starts no fetch.
    this.drainTask = () -> schedule(executor, source);
  }

  // Routes a call to its implementation; the selector is the sum of the first two ints, the last one is ignored.
  public static Object dispatch(Object[] args, int first, int second, int salt) {
    Object result;
    // Selectors used in this class are 0 subscribe (default), 1 awaitValue, 2 startDrain, 3
    // refreshDrain, 4 timeoutSupplier, 5 accept, 6 state and 7 Protection; for example, 1971837077
    // + -1971837075 = 2.
    switch (first + second) {
      case 1:
        result = awaitValue(args);
        break;
      case 2:
        result = startDrain(args);
        break;
      case 3:
        result = refreshDrain(args);
        break;
      case 4:
        result = timeoutSupplierOf(args);
        break;
      case 5: {
        ErrorHandler handler = (ErrorHandler) args[0];
        // accept(value) lands here, and its argument is treated as a receiver. Selector 0
        // (-2051780493 + 2051780493) falls to the default case, which is subscribe.
        dispatch(new Object[]{handler, (com.welrorel.protection.functional.Receiver) args[1]}, -2051780493, 2051780493,
                System.identityHashCode(handler));
        result = null;
        break;
      }
      case 6:
        // Exposes the state reference to DrainTask.drain, which cannot reach the private field
        // through its static methods otherwise.
        result = ((ErrorHandler) args[0]).state;
        break;
      case 7:
        result = provideValue(args);
        break;
      default:
        result = subscribe(args);
        break;
    }
    return result;
  }

  private static Object timeoutSupplierOf(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    return handler.timeoutSupplier;
  }

  private static Object provideValue(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    // Selector 1 (908887243 - 908887242) goes to awaitValue, so Protection() gives the same result
    // as current().
    return (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(new Object[]{handler},
            908887243, -908887242, System.identityHashCode(handler));
  }

  private static Object startDrain(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    Executor executor = (Executor) args[1];
    com.welrorel.protection.functional.lambdahandleToken5 source = (com.welrorel.protection.functional.lambdahandleToken5) args[2];
    // The DrainTask is an inner instance bound to handler, which its owner field reads back.
    executor.execute(handler.new DrainTask(source));
    return null;
  }

  // Subscribes a blocking receiver and waits for the value it gets.
  private static Object awaitValue(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    BuildConfig subscription = new BuildConfig<>();
    // Selector 0 subscribes, so the receiver is served at once if the held value passes the check,
    // and queued for the next drain otherwise.
    dispatch(new Object[]{handler, subscription}, -2051780493, 2051780493, System.identityHashCode(handler));
    return (com.welrorel.protection.model.setSubclassErrorHandlingOn) subscription.Protection();
  }

  private static Object refreshDrain(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    // Submits a new fetch whatever the held value is; returning handler lets refresh() be chained.
    handler.drainTask.run();
    return handler;
  }

  // A held value that passes the check against the supplied limit goes straight to the receiver; otherwise
  // the receiver is queued, and a new drain is started when the queue replaces a held value.
  private static Object subscribe(Object[] args) {
    ErrorHandler handler = (ErrorHandler) args[0];
    com.welrorel.protection.functional.Receiver receiver = (com.welrorel.protection.functional.Receiver) args[1];
    com.welrorel.protection.model.setContentView currentState;
    com.welrorel.protection.model.setContentView desiredState;
    boolean needsDrain;
    // Retried until compareAndSet wins. Each pass re-reads state and rebuilds desiredState, so a
    // concurrent drain or subscriber does not lose its update.
    do {
      currentState = (com.welrorel.protection.model.setContentView) handler.state.get();
      // Selector 0 on the state chooses between the branch that reads a held value and the branch
      // that reads a receiver queue.
      if ((Boolean) com.welrorel.protection.model.setContentView.Protection(new Object[]{currentState}, -743179210, 743179210,
              System.identityHashCode(currentState))) {
        com.welrorel.protection.model.setSubclassErrorHandlingOn value = (com.welrorel.protection.model.setSubclassErrorHandlingOn) currentState.ErrorHandler.Protection();
        long limit = ((Long) handler.timeoutSupplier.Protection()).longValue();
        // Selector 5 (-1620628244 + 1620628249) runs the same check that DrainTask.evaluate uses.
        if ((Boolean) com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{value, limit}, -1620628244,
                1620628249, System.identityHashCode(value))) {
          receiver.accept(value);
          return null;
        }
        // A failing value is replaced by a queue holding only this receiver. Only the thread whose
        // swap succeeds starts a fetch; later subscribers find the queue and just join it.
        desiredState = (com.welrorel.protection.model.setContentView) com.welrorel.protection.model.setContentView.Protection(new Object[]{Collections.singletonList(receiver)},
                2120865290, -2120865287, (int) System.currentTimeMillis());
        needsDrain = true;
      } else {
        List receivers = (List) currentState.Protection.Protection();
        // Copies rather than appending in place, because the old list may still be read by a drain
        // that swapped it out. The capacity is one more than the current size, so adding the new
        // receiver needs no growth.
        List updated = new ArrayList<>(receivers.size() + 1);
        updated.addAll(receivers);
        updated.add(receiver);
        desiredState = (com.welrorel.protection.model.setContentView) com.welrorel.protection.model.setContentView.Protection(new Object[]{updated},
                2120865290, -2120865287, (int) System.currentTimeMillis());
        needsDrain = false;
      }
    } while (!handler.state.compareAndSet(currentState, desiredState));
    // Runs after the loop, so a drain starts once per successful swap and not once per retry.
    if (needsDrain) {
      handler.drainTask.run();
    }
    return null;
  }

  private void schedule(Executor executor, com.welrorel.protection.functional.lambdahandleToken5 source) {
    // Selector 2 reaches startDrain, which hands a new DrainTask to the executor.
    dispatch(new Object[]{this, executor, source}, 1971837077, -1971837075, System.identityHashCode(this));
  }

  @Override
  public final void accept(Object value) {
    // Subscribes the incoming value as a receiver; selector 5 routes on to subscribe.
    dispatch(new Object[]{this, value}, 1624202545, -1624202540, System.identityHashCode(this));
  }

  @Override
  public final Object Protection() {
    // Selector 7 goes to provideValue, which forwards to awaitValue.
    return dispatch(new Object[]{this}, 937891914, -937891907, System.identityHashCode(this));
  }

  public final void addReceiver(com.welrorel.protection.functional.Receiver<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>> subscription) {
    // Selector 0, the default case, runs subscribe.
    dispatch(new Object[]{this, subscription}, -2051780493, 2051780493, System.identityHashCode(this));
  }

  public final ErrorHandler<T> refresh() {
    // Selector 3 runs refreshDrain.
    return (ErrorHandler) dispatch(new Object[]{this}, 1084076172, -1084076169, System.identityHashCode(this));
  }

  public final com.welrorel.protection.model.setSubclassErrorHandlingOn<T> current() {
    // Selector 1 runs awaitValue.
    return (com.welrorel.protection.model.setSubclassErrorHandlingOn) dispatch(new Object[]{this}, 908887243,
            -908887242, System.identityHashCode(this));
  }

  /**
   * One fetch round scheduled by drainTask. run() drains with selector 1, and check() evaluates a
   * sample with selector 0; both go through dispatchTask.
   */
  final class DrainTask implements Runnable {

    /**
     * Lets the static drain and evaluate reach the enclosing handler's state and timeoutSupplier
     * through ErrorHandler.dispatch.
     */
    private ErrorHandler owner = ErrorHandler.this;
    private final com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>> source;

    // Selector is the sum of the first two ints; 1 drains, anything else runs the check.
    public static Object dispatchTask(Object[] args, int first, int second, int salt) {
      return first + second != 1 ? evaluate(args) : drain(args);
    }

    private DrainTask(com.welrorel.protection.functional.lambdahandleToken5<com.welrorel.protection.model.setSubclassErrorHandlingOn<T>> source) {
      this.source = source;
    }

    // Unless the held value still passes the check, fetches a new one, stores it and hands it to all queued receivers.
    private static Object drain(Object[] args) {
      ErrorHandler.DrainTask task = (ErrorHandler.DrainTask) args[0];
      // Selector 6 (-968315347 + 968315353) returns the handler's state reference.
      AtomicReference held = (AtomicReference) ErrorHandler.dispatch(new Object[]{task.owner},
              -968315347, 968315353, (int) System.currentTimeMillis());
      // Checks the held value against the limit, with Boolean.FALSE given as the fallback. Any
      // outcome other than true leads to a fetch.
      if (!(Boolean) ((com.welrorel.protection.model.setContentView) held.get()).ErrorHandler
              .getToken(value -> task.check((com.welrorel.protection.model.setSubclassErrorHandlingOn) value))
              .BuildConfig(Boolean.FALSE)) {
        // If source.Protection() throws, the state is left unchanged and queued receivers are not
        // called.
        com.welrorel.protection.model.setSubclassErrorHandlingOn value = (com.welrorel.protection.model.setSubclassErrorHandlingOn) task.source.Protection();
        AtomicReference stateRef = (AtomicReference) ErrorHandler.dispatch(new Object[]{task.owner},
                -968315347, 968315353, (int) System.currentTimeMillis());
        com.welrorel.protection.model.setContentView settled = (com.welrorel.protection.model.setContentView) com.welrorel.protection.model.setContentView.Protection(new Object[]{value},
                -2073993541, 2073993545, (int) System.currentTimeMillis());
        // getAndSet swaps in the new value and returns the queue it replaced in one step. Every
        // receiver that joined before the swap gets this value, and a later subscriber sees the
        // held value. The empty-list fallback covers a replaced state that held a value rather
        // than a queue.
        Iterator listeners = ((List) ((com.welrorel.protection.model.setContentView) stateRef.getAndSet(settled)).Protection
                .BuildConfig(Collections.emptyList())).iterator();
        // Receivers are called on this thread in queue order, and one that throws stops the rest.
        while (listeners.hasNext()) {
          ((com.welrorel.protection.functional.Receiver) listeners.next()).accept(value);
        }
      }
      return null;
    }

    private static Object evaluate(Object[] args) {
      ErrorHandler.DrainTask task = (ErrorHandler.DrainTask) args[0];
      com.welrorel.protection.model.setSubclassErrorHandlingOn sample = (com.welrorel.protection.model.setSubclassErrorHandlingOn) args[1];
      // Selector 4 (676442090 - 676442086) fetches timeoutSupplier, read fresh for each sample.
      long limit = ((Long) ((com.welrorel.protection.functional.lambdahandleToken5) ErrorHandler.dispatch(new Object[]{task.owner},
              676442090, -676442086, (int) System.currentTimeMillis())).Protection()).longValue();
      Boolean passed = (Boolean) com.welrorel.protection.model.setSubclassErrorHandlingOn.BuildConfig(new Object[]{sample, limit},
              -1620628244, 1620628249, System.identityHashCode(sample));
      return passed;
    }

    private Boolean check(com.welrorel.protection.model.setSubclassErrorHandlingOn sample) {
      return (Boolean) dispatchTask(new Object[]{this, sample}, -446480067, 446480067, System.identityHashCode(this));
    }

    @Override
    public final void run() {
      dispatchTask(new Object[]{this}, 282422890, -282422889, System.identityHashCode(this));
    }
  }
}
