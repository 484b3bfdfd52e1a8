package com.Prilano.OnDemand.domain.usecase.component;

/**
 * Fetches programs ahead for the last played channel and schedules the next fetch. Its one
 * argument is a tag, passed on unchanged to the scheduled runs.
 */
public interface ProgramsFetchScheduler {
    void execute(String tag);
}
