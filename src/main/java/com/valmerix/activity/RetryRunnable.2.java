package com.valmerix.activity;

// Counts this attempt and calls the API again
class RetryRunnable implements Runnable {
    final RetryResolver resolver;

    RetryRunnable(RetryResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        // Incremented here, not in failure(), so the count rises only when a retry really runs.
        resolver.testActivity.retryCount++;
        resolver.testActivity.resubmitQuiz(resolver.timeMillis, resolver.mode);
    }
}
