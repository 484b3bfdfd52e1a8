package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.core.CipherGrid;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

class MediaDownloadManagerImpl$31 implements GenericFutureListener {
    private static int branchState = 0;
    private static int branchStep = 1;
    private static char[] decodeTable = {};
    private static char decodeKey = '\u0006';
    final MediaDownloadManagerImpl this$0;
    final FutureListenerModel listenerModel;

    MediaDownloadManagerImpl$31(MediaDownloadManagerImpl manager, FutureListenerModel model) {
        this.this$0 = manager;
        this.listenerModel = model;
    }

    @Override
    public void onError(Object item, ErrorInfo errorInfo) {
        int step = branchStep + 125;
        branchState = step % 128;
        if (step % 2 != 0) {
            this.onError(item, (PluginDownloaderErrorInfo) errorInfo);
            // always throws NullPointerException
            ((MediaDownloadManagerImpl$31) null).superHashCode();
        } else {
            this.onError(item, (PluginDownloaderErrorInfo) errorInfo);
        }
    }

    @Override
    public void onSuccess(Object item, Object result) throws Exception {
        int step = branchState + 55;
        branchStep = step % 128;
        this.onSuccess(item, (MediaDownloadRequestInformation) result);

        int next = branchState + 105;
        branchStep = next % 128;
        if (next % 2 == 0) {
            // always throws NullPointerException
            ((MediaDownloadManagerImpl$31) null).superHashCode();
        }
    }

    public void onSuccess(Object item, MediaDownloadRequestInformation information) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decode((byte) 21, 35, "").intern())
                .append(item)
                .append(decode((byte) 5, 29, "").intern());
        this.listenerModel.onSuccess(item, information);
        if (item instanceof MediaDownloadItem) {
            int step = branchStep + 121;
            branchState = step % 128;
            MediaDownloadManagerImpl.access$10200(this.this$0).onMediaDownloadDetailsRequestSucceeded((MediaDownloadItem) item, information);
            int next = branchState + 9;
            branchStep = next % 128;
        } else {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 112, 88, "").intern())
                    .append(item);
        }
    }

    public void onError(Object item, PluginDownloaderErrorInfo errorInfo) {
        CoreManager.aLog();
        new StringBuilder()
                .append(decode((byte) 21, 35, "").intern())
                .append(item)
                .append(decode((byte) 112, 15, "").intern())
                .append(errorInfo);
        ErrorInfo vstbErrorInfo = ((VSTBErrorInfo.Builder) new VSTBErrorInfo.Builder(errorInfo)
                .setErrorDescription(decode((byte) 49, 34, "").intern())).build();
        this.listenerModel.onError(item, vstbErrorInfo);
        if (item instanceof MediaDownloadItem) {
            int step = branchStep + 67;
            branchState = step % 128;
            MediaDownloadManagerImpl.access$10200(this.this$0).onMediaDownloadDetailsRequestFailed((MediaDownloadItem) item, vstbErrorInfo);
            int next = branchStep + 1;
            branchState = next % 128;
        } else {
            CoreManager.aLog();
            new StringBuilder()
                    .append(decode((byte) 112, 88, "").intern())
                    .append(item);
        }

        int last = branchStep + 111;
        branchState = last % 128;
    }

    // Decodes an obfuscated string literal pairwise through a substitution grid.
    private static String decode(byte offset, int length, String source) {
        int step = branchStep + 113;
        branchState = step % 128;
        char[] input;
        if (source == null) {
            input = null;
        } else {
            input = source.toCharArray();
            int next = branchState + 41;
            branchStep = next % 128;
        }

        char[] table = decodeTable;
        char key = decodeKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            int next = branchStep + 65;
            branchState = next % 128;
            --length;
            output[length] = (char) (input[length] - offset);
        }

        if (length > 1) {
            int next = branchState + 77;
            branchStep = next % 128;
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    int pairStep = branchStep + 51;
                    branchState = pairStep % 128;
                    if (pairStep % 2 == 0) {
                        output[index] = (char) (first - offset);
                        output[index + 1] = (char) (second - offset);
                    } else {
                        output[index] = (char) (first * offset);
                        output[index >> 1] = (char) (second - offset);
                    }

                    int afterPair = branchState + 1;
                    branchStep = afterPair % 128;
                } else {
                    int firstRow = CipherGrid.rowOf(first, key);
                    int firstColumn = CipherGrid.columnOf(first, key);
                    int secondRow = CipherGrid.rowOf(second, key);
                    int secondColumn = CipherGrid.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CipherGrid.shift(firstRow, key);
                        int shiftedSecondRow = CipherGrid.shift(secondRow, key);
                        int firstCell = CipherGrid.cellAt(shiftedFirstRow, firstColumn, key);
                        int secondCell = CipherGrid.cellAt(shiftedSecondRow, secondColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    } else if (firstRow == secondRow) {
                        int rowStep = branchState + 81;
                        branchStep = rowStep % 128;
                        int shiftedFirstColumn = CipherGrid.shift(firstColumn, key);
                        int shiftedSecondColumn = CipherGrid.shift(secondColumn, key);
                        int firstCell = CipherGrid.cellAt(firstRow, shiftedFirstColumn, key);
                        int secondCell = CipherGrid.cellAt(secondRow, shiftedSecondColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    } else {
                        int firstCell = CipherGrid.cellAt(firstRow, secondColumn, key);
                        int secondCell = CipherGrid.cellAt(secondRow, firstColumn, key);
                        output[index] = table[firstCell];
                        output[index + 1] = table[secondCell];
                    }
                }
            }
        }

        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
