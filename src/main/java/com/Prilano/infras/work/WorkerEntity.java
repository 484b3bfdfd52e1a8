package com.Prilano.infras.work;

/**
 * Holds a worker handed out by a {@link WorkerManager}.
 */
public final class WorkerEntity {
    /** The wrapped worker. */
    final Worker worker;

    public WorkerEntity (Worker worker) {
        this.worker = worker;
    }
}
