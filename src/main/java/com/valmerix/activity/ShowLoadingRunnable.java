package com.valmerix.activity;

// Counts this attempt and submits again, telling the user that it takes longer
class ShowLoadingRunnable implements Runnable {
    final QuizSubmitResolver resolver;

    ShowLoadingRunnable(QuizSubmitResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        // Counted before resubmitting so QuizSubmitResolver.failure() sees this attempt.
        resolver.testActivity.retryCount++;
        // The message tells the user why the wait is longer during an automatic retry.
        resolver.testActivity.submitWithMessage(resolver.timeMillis, resolver.mode, "This is taking a bit longer, please wait...");
    }
}
