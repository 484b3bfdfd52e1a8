package com.ixletor.vstb.eventlogger.hidden.persistence;

import android.database.DataSetObserver;

import java.util.List;

/**
 * Storage contract for logged events. Each row moves through RecordState: PENDING on insert,
 * INPROGRESS while claimed via getEvents(from, to, limit), and PROCESSED when done, after which
 * purgeEvents removes it. cleanupFrozenRecords returns stuck INPROGRESS rows to PENDING.
 * MAX_RECORD_CAPACITY is compared against countRecords results. Going over it triggers removal of
 * the oldest row that is not in progress. The no-argument countRecords counts PENDING rows only,
 * not the whole table. All reads return records oldest first.
 */
public interface IEventLoggerDAO {

    /**
     *  Maximum events limit for local events database.
     */
    int MAX_RECORD_CAPACITY = 10000;

    /**
     * This method store the event in local DB for further processing.
     *
     * @param eventAttributes : event details in String format
     * @return true on successful insertion or false otherwise
     */
    boolean logEvent(String eventAttributes);

    /**
     * This method store the event in local DB for further processing. This API will execute asynchronously
     *
     * @param eventAttributes : event details in String format
     */
    void logEventAsync(String eventAttributes);

    /**
     * Fetches events from local database whose state is 'Pending'
     */
    List<DataRecord> getEvents();

    /**
     * Fetches events from local database for max records limit whose state is 'Pending'
     *
     * @param maxRecords : max number of records need to be fetched
     */
    List<DataRecord> getEvents(int maxRecords);

    /**
     * Returns all records, irrespective of db state.
     */
    List<DataRecord> getAllEvents();

    /**
     * Fetches events from local database whose record-state is `from` and sets new recordState `to`
     *
     * @param from  : source state of interested records
     * @param to    : desired new state
     * @param limit : maximum total records to return
     */
    List<DataRecord> getEvents(RecordState from, RecordState to, int limit);

    /**
     * This method will update the state of event in local DB
     */
    boolean updateEventState(int recordId, RecordState newState);

    /**
     * Updates events state to 'state' from database which ID = 'recordIds'
     *
     * @param recordIds : records to be updated
     */
    boolean updateEventStates(List<Integer> recordIds, RecordState state);

    /**
     * Removes the events from the local DB those are processed
     */
    boolean purgeEvents();

    /**
     * Removes the events from the local DB those are processed. Executes asynchronously.
     */
    void purgeEventsAsync();

    /**
     * Method reset the underlying event state which are InProgress to Pending.
     */
    boolean cleanupFrozenRecords();

    /**
     * Method reset the underlying event state which are InProgress to Pending. Executes asynchronously.
     */
    void cleanupFrozenRecordsAsync();

    /**
     * Clear all records from sqlite database.
     */
    void clearDatabase();

    /**
     * Removes oldest event record stored in database, unless it is in progress.
     */
    boolean cleanupOldestRecord();

    /**
     * Removes oldest event record stored in database, unless it is in progress. Executes asynchronously.
     */
    void cleanupOldestRecordAsync();

    /**
     * Gets count of underlying records filtered by respective record status. If {@code recordStatus}
     * is null then all records in database will get counted.
     */
    long countRecords(RecordState recordStatus);

    /**
     * Count of pending records that can be eligible to intake.
     */
    long countRecords();

    /**
     * Register data set observer to observe any db content changes.
     */
    void registerDataObserver(DataSetObserver observer);

    /**
     * Un-registers all previously registered observers.
     */
    void unregisterAllObserver();

    /**
     * Release all underlying resources.
     */
    void cleanup();
}
