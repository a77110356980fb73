/*
 * Posted on the UI thread for one silent retry: it advances currentStep, then resends the same
 * time-spent value.
 */
package com.valmerix.activity;

class RetryRunnable implements Runnable{

    final RetryingResponseResolver resolver;

    RetryRunnable(RetryingResponseResolver resolver){
        this.resolver = resolver;
    }

    @Override
    public void run() {
        resolver.activity.currentStep++;
        resolver.activity.saveTimeSpent(resolver.timeSpent);
    }
}
