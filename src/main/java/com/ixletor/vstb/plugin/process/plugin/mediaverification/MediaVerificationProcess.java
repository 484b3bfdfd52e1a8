/*
 * Declares a cancellable network request process for media verification, plus an enum of request
 * types, each bound to a fixed integer code from 1 to 5.
 */
package com.ixletor.vstb.plugin.process.plugin.mediaverification;

import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;

public interface MediaVerificationProcess extends NetworkRequestProcess
{
    @Override
    void initiateProcess();

    void cancel();

    enum RequestType
    {
        REQUEST_TYPE_STARTUP( 1 ),
        REQUEST_TYPE_STARTUP_INTERVAL( 2 ),
        REQUEST_TYPE_INTERVAL( 3 ),
        REQUEST_TYPE_MEDIA_STORAGE_STATE_CHANGE( 4 ),
        REQUEST_TYPE_MANUAL( 5 );

        /**
         * Codes are stored explicitly, so they stay fixed if constants are reordered, unlike
         * ordinal(), which would start at 0.
         */
        private RequestType( int value )
        {
            this.value = value;
        }

        private final int value;

        public final int getValue()
        {
            return value;
        }
    }
}
