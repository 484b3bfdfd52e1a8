package com.Prilano.infras.work;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class WorkerManager implements WorkerProvider {
    /* Main thread executor that is created here. */

    private final Dispatcher mainWorker;

    /**
     * Map of Task Type to {@link WorkerEntity} entities being used for each type.
     * Key: Task type
     * Value: WorkerEntity associated with the type
     */
    protected final ConcurrentHashMap<String, WorkerEntity> workerEntities = new ConcurrentHashMap<String, WorkerEntity>();

    /**
     * Map of worker entities and who is using them.
     * Key: WorkerEntity
     * Value: Set of acquires.
     * As the sources can be the same for every WorkerEntity, this map
     * is bound with workerEntities to avoid confusion.
     *
     * It should always match every key of workerEntities.
     */
    protected final ConcurrentHashMap<WorkerEntity, Set<Object>> workerEntitiesAcquires = new ConcurrentHashMap<WorkerEntity, Set<Object>>();

    public WorkerManager(){
        mainWorker = new MainThreadWorker();
    }

    @Override
    public Dispatcher getMainWorker() {
        return mainWorker;
    }

    /**
     * Returns the worker for the task type received, creating it
     * if no worker exists for that type yet.
     *
     * @param taskType the taskType associated with the worker
     *
     * @return A new or reused worker based on the task type received.
     */

    @Override
    public final synchronized Dispatcher acquireWorker(String taskType, Object acquire) {
        final String taskTypeKey = getWorkerTypeForActionType(taskType);

        // Get the existing worker entity, if any
        WorkerEntity entity = workerEntities.get(taskTypeKey);
        // If no worker existed
        if(entity == null) {
            entity = createWorkerEntityAndAddToDataStructures(taskTypeKey);
        }
        // Register the new acquires
        addWorkerEntityAcquire(entity, acquire);

        return entity.worker;
    }

    private WorkerEntity createWorkerEntityAndAddToDataStructures(String taskTypeKey) {
        // Create a new entity
        WorkerEntity newWorkerEntity = createNewWorkerEntity(taskTypeKey);
        // Add the entity to both data structures
        workerEntities.put(taskTypeKey, newWorkerEntity);
        workerEntitiesAcquires.put(newWorkerEntity, new HashSet<Object>());
        // Return it to keep working
        return newWorkerEntity;
    }

    private WorkerEntity createNewWorkerEntity(String taskTypeKey) {
        Worker worker = createWorkerControllerForWorkerType(taskTypeKey);
        WorkerEntity workerEntity = new WorkerEntity(worker);
        return workerEntity;
    }

    /**
     * Helper method to simplify creation of a new worker implemented with android handler
     *
     * @param threadName The name of the thread of the created worker.
     * @return An instance of a {@link Worker}
     */
    protected final Worker createAndStartNewWorkerAndroidHandlerImpl(String threadName) {
        Worker worker = new HandlerWorker(threadName);
        worker.start();
        return worker;
    }
    /**
     * Creates a new worker based on a thread pool implementation of {@link Worker}.
     */
    protected final Worker createAndStartNewWorkerThreadPoolImpl() {
        Worker worker = new ThreadPoolWorker();
        worker.start();
        return worker;
    }

    /**
     * Creates a worker for the received worker type.
     *
     * @param workerType the worker type
     * @return {@linkplain Worker} that will be used to schedule asynchronous tasks.
     */
    public abstract Worker createWorkerControllerForWorkerType(String workerType);

    /**
     * Gets the {@link String} Worker Type related with the received task type.
     * This {@link String} is used as key in {@link #workerEntities} and passed to
     * {@link #createWorkerControllerForWorkerType(String)}.
     *
     * @param taskType the name of the task type that will be mapped to a worker type.
     * @return the worker type for the task type.
     */
    public abstract String getWorkerTypeForActionType(String taskType);

    /**
     * Add the received acquire to the received worker entity.
     *
     * @param workerEntity the workerEntity to add the acquire to.
     * @param acquires the acquire that will be linked with the worker entity.
     */
    private void addWorkerEntityAcquire(WorkerEntity workerEntity, Object acquires) {
        workerEntitiesAcquires.get(workerEntity).add(acquires);
    }

    @Override
    public final synchronized void releaseWorker(String taskType, Object acquire) {
        final String taskTypeKey = getWorkerTypeForActionType(taskType);
        final WorkerEntity entity = workerEntities.get(taskTypeKey);

        if(entity!=null) {
            final Set<Object> acquires = workerEntitiesAcquires.get(entity);

            acquires.remove(acquire);
            // Check if the workerEntity has no more acquires for the worker
            if(acquires.isEmpty()) {
                // Remove the worker.
                noAcquiresForWorkerEntity(taskTypeKey);
            }
        }
    }

    protected abstract void noAcquiresForWorkerEntity(String taskTypeKey);
}
