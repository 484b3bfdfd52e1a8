/*
 * Decides, in one pass over a snapshot of download tasks, which keep downloading, which start and
 * which are suspended. Tasks are visited in snapshot order and claim concurrency slots first come,
 * first served. While slots remain, the policy validator decides whether a Downloading task
 * continues or a Queued one starts. Once maxConcurrentTasks is reached, any remaining Downloading
 * task is suspended for exceeding the limit. Every task gets checkPluginResponseDelay with one
 * shared timestamp.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.lang3.Validate;

public class TaskEvaluator {

    private static char[] encodedChars = {};
    private final Collection<DownloadTask> tasks;
    private final DownloadPolicyValidator policyValidator;
    private final int maxConcurrentTasks;

    public TaskEvaluator(Collection<DownloadTask> tasks, DownloadPolicyValidator policyValidator,
            int maxConcurrentTasks) {
        Validate.notNull(tasks, decodeString(true, null, new int[4]).intern());
        Validate.notNull(policyValidator, decodeString(false, "", new int[4]).intern());

        // The elements are copied into a private list, so later changes to the caller's collection
        // do not alter which tasks a pass visits or their order.
        this.tasks = new ArrayList<DownloadTask>(tasks);
        this.policyValidator = policyValidator;
        this.maxConcurrentTasks = maxConcurrentTasks;
    }

    public void evaluateTasks(ValidationReason reason) {
        long currentTime = System.nanoTime();

        // Counts tasks allowed to run in this pass: Downloading tasks with reason NONE, plus
        // Queued tasks started here.
        int startedTasks = 0;

        for (DownloadTask task : tasks) {
            task.getTaskState().checkPluginResponseDelay(currentTime);

            // Take a limit of 2 and tasks Downloading, Queued, Downloading, all with reason NONE.
            // The first counts 1, the second starts and counts 2, and the third is suspended. A
            // limit of zero or less suspends every Downloading task.
            if (startedTasks < maxConcurrentTasks) {
                DownloadSuspendReason currentSuspendReason = this.policyValidator.getDownloadPolicyState(reason, task);
                switch (task.getCachedState()) {
                case Downloading:
                    // A suspended task is not counted, which leaves its slot for a later task in
                    // the same pass.
                    if (currentSuspendReason != DownloadSuspendReason.NONE) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(false, "", new int[4]).intern()).append(task)
                                .append(decodeString(false, "", new int[4]).intern())
                                .append(currentSuspendReason.name());

                        task.setDownloadSuspendReason(currentSuspendReason);
                        task.suspend();
                    } else {
                        ++startedTasks;
                    }
                    break;

                case Queued:
                    // Only the reason is updated: an internally suspended task is neither started
                    // nor counted, even when the reason is NONE.
                    if (task.isInternallySuspended()) {
                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(false, "", new int[4]).intern()).append(task)
                                .append(decodeString(true, "", new int[4]).intern());

                        task.setDownloadSuspendReason(currentSuspendReason);
                    } else if (currentSuspendReason == DownloadSuspendReason.NONE) {
                        ++startedTasks;
                        task.start();

                        CoreManager.aLog();
                        new StringBuilder().append(decodeString(true, null, new int[4]).intern()).append(task);
                    }
                    break;
                default:
                    break;
                }
            } else {
                // Past the limit the validator is not consulted, and Queued tasks stay queued.
                switch (task.getCachedState()) {
                case Downloading:
                    task.setDownloadSuspendReason(DownloadSuspendReason.EXCEEDED_MAX_CONCURRENT_TASKS);
                    task.suspend();

                    CoreManager.aLog();
                    new StringBuilder().append(decodeString(true, "", new int[4]).intern()).append(task)
                            .append(decodeString(false, "", new int[4]).intern());
                    break;
                default:
                    break;
                }
            }
        }
    }

    // Decodes an obfuscated string from encodedChars; params are offset, length, subtrahend and rotation.
    private static String decodeString(boolean reverse, String mask, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            int offset = params[0];
            int length = params[1];
            int subtrahend = params[2];
            int rotation = params[3];

            char[] cArray = new char[length];
            System.arraycopy(encodedChars, offset, cArray, 0, length);

            // unmask
            if (maskBytes != null) {
                char[] unmasked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    // Each char becomes twice its encoded value, plus one where the mask byte is
                    // 1, minus the previous decoded char. Encoded 5 and 8 with mask 0 and 1 give
                    // 10, then 16 + 1 - 10 = 7.
                    if (maskBytes[i] == 1) {
                        unmasked[i] = (char) ((cArray[i] << 1) + 1 - previous);
                    } else {
                        unmasked[i] = (char) ((cArray[i] << 1) - previous);
                    }
                    previous = unmasked[i];
                }
                cArray = unmasked;
            }

            // rotate left
            if (rotation > 0) {
                char[] cArray3 = new char[length];
                System.arraycopy(cArray, 0, cArray3, 0, length);
                // Moves the first rotation chars to the end, so abcde rotated by 2 becomes cdeab;
                // a rotation larger than length makes arraycopy throw.
                System.arraycopy(cArray3, 0, cArray, length - rotation, rotation);
                System.arraycopy(cArray3, rotation, cArray, 0, length - rotation);
            }

            // reverse
            if (reverse) {
                char[] cArray2 = new char[length];
                for (int j = 0; j < length; j++) {
                    cArray2[j] = cArray[length - j - 1];
                }
                cArray = cArray2;
            }

            // subtract
            if (subtrahend > 0) {
                for (int i = 0; i < length; i++) {
                    cArray[i] -= params[2];
                }
            }

            return new String(cArray);
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes,
            // leaves through sneakyThrow without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at runtime, so the original throwable is thrown as-is;
        // the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
