/*
 * Mutable holder for one stored event: an integer id, its event text and a RecordState, each
 * replaceable after construction.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

public class DataRecord {
	
	private int mId;
	/**
	 * Event payload text, read and written through getEvent and setEvent.
	 */
	private String mEventData;
	private RecordState mStatus;
	
	public DataRecord(int id, String event, RecordState status) {
		super();
		mId = id;
		mEventData = event;
		mStatus = status;
	}

	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}
	public String getEvent() {
		return mEventData;
	}
	public void setEvent(String mEvent) {
		this.mEventData = mEvent;
	}
	public RecordState getStatus() {
		return mStatus;
	}
	public void setStatus(RecordState mStatus) {
		this.mStatus = mStatus;
	}
}
