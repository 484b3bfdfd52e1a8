/*
 * Checks the agent's integrity check on its protected storage. The check passes for a fresh agent
 * and fails after parameter 10 is overwritten. It still fails for a new agent on the same folder,
 * and passes again once the storage is cleared.
 */
package com.ixletor.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The security agent's integrity canary in its protected storage.
 */
public class QpSecurityAgentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every agent uses the same device id and folder, so a later agent sees what an earlier one
     * stored. No listener is given.
     */
    private QpSecurityAgent newAgent() throws Exception {
        return new QpSecurityAgent("device-1", folder.getRoot().getAbsolutePath(), null);
    }

    @Test
    public void replacedCanaryFailsTheIntegrityCheckUntilStorageIsCleared() throws Exception {
        QpSecurityAgent agent = newAgent();
        assertTrue(agent.verifyProtectedParamIntegrity());

        // The test expects that writing other bytes into parameter 10 breaks the check.
        agent.setProtectedParam(10, "other".getBytes());
        assertFalse(agent.verifyProtectedParamIntegrity());
        agent.dispose();

        // the protected storage outlives the agent
        agent = newAgent();
        assertFalse(agent.verifyProtectedParamIntegrity());
        // Clearing the storage is the step that lets the check pass again.
        agent.clearProtectedParamStorage();
        assertTrue(agent.verifyProtectedParamIntegrity());
        agent.dispose();
    }
}
