/*
 * Maps every task type to one worker key, so all acquirers share a single thread-pool worker that
 * is created on first acquire and stopped when the last acquirer releases it.
 */
package com.Prilano.infras.work;

public class DefaultWorkerManager extends WorkerManager{

    private static final String DEFAULT_BACKGROUND_WORKER_TYPE = "DEFAULT_BACKGROUND_WORKER_TYPE";

    @Override
    public Worker createWorkerControllerForWorkerType(String workerType) {
        return createAndStartNewWorkerThreadPoolImpl();
    }

    @Override
    public String getWorkerTypeForActionType(String taskType) {
        return DEFAULT_BACKGROUND_WORKER_TYPE;
    }

    @Override
    protected void noAcquiresForWorkerEntity(String taskTypeKey) {
        // The entity leaves both maps before its worker stops, so the next acquire creates and
        // starts a fresh one.
        WorkerEntity removeDefaultWorker = workerEntities.remove(taskTypeKey);
        workerEntitiesAcquires.remove(removeDefaultWorker);
        removeDefaultWorker.worker.stop();
    }
}
