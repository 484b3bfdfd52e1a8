package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Mode;

class MediaDownloadManagerImpl$11 extends WeakRunnable {
    final /* synthetic */ FutureListener val$listener;

    final /* synthetic */ MediaDownloadItem val$item;

    final /* synthetic */ MediaDownloadManagerImpl this$0;
    private static int branchCounter = 0;
    private static int branchMirror = 1;
    private static int charShift = 102;

    MediaDownloadManagerImpl$11(MediaDownloadManagerImpl outer, MediaDownloadManagerImpl target, FutureListener listener, MediaDownloadItem item) {

        super(target);
        this.this$0 = outer;
        this.val$listener = listener;
        this.val$item = item;
    }

    @Override
    protected void safeRun(Object target) {
        int step = branchCounter + 41;
        branchMirror = step % 128;
        switch (step % 2 == 0 ? 0 : 1) {
            case 0: {
                this.safeRun(((MediaDownloadManagerImpl) target));
                ((MediaDownloadManagerImpl$11) null).superHashCode();
                break;
            }
            default: {
                this.safeRun(((MediaDownloadManagerImpl) target));
            }
        }

        int nextStep = branchCounter + 61;
        branchMirror = nextStep % 128;
        switch (nextStep % 2 != 0 ? 0 : 1) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }

    protected void safeRun(MediaDownloadManagerImpl core) {
        if (LibraryManager.getInstance().getAssociation().getMode() == Mode.Offline) {
            VSTBErrorInfo info = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_INVALID_STATE).setErrorDescription(decodeString(196, 66, true, 75, "").intern()).build();
            this.val$listener.onError(this.val$item, info);
            MediaDownloadManagerImpl.access$10200(this.this$0).onMediaDownloadDetailsRequestFailed(this.val$item, info);
            CoreManager.aLog();
            info.getErrorDescription();
            int step = branchMirror + 105;
            branchCounter = step % 128;
        } else {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(196, 8, false, 31, "").intern()).append(this.val$item);
            MediaDownloadManagerImpl.access$8700(core, this.val$item, this.val$listener);
            int step = branchCounter + 101;
            branchMirror = step % 128;
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decodeString(int offset, int rotation, boolean reverse, int length, String encoded) {
        int step = branchCounter + 59;
        branchMirror = step % 128;
        char[] chars = null;
        if (encoded != null) {
            int nextStep = branchMirror + 111;
            branchCounter = nextStep % 128;
            chars = encoded.toCharArray();
        }
        char[] shifted = new char[length];
        for (int index = 0; index < length; index++) {
            shifted[index] = (char) (chars[index] + offset);
            shifted[index] -= charShift;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(shifted, 0, copy, 0, length);
            System.arraycopy(copy, 0, shifted, length - rotation, rotation);
            System.arraycopy(copy, rotation, shifted, 0, length - rotation);
            int rotateStep = branchMirror + 17;
            branchCounter = rotateStep % 128;
        }
        char[] result;
        if (reverse) {
            result = new char[length];
            for (int index = 0; index < length; index++) {
                result[index] = shifted[length - index - 1];
            }
        } else {
            result = shifted;
        }
        String decoded = new String(result);
        int lastStep = branchCounter + 39;
        branchMirror = lastStep % 128;
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
