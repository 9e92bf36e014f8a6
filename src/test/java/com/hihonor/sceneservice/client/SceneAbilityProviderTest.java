/*
 * Registers a test content provider under the scene service authority and calls
 * SceneAbility.notifyChangeEnvironment, which reaches it through ContentProvider.call. Static
 * fields pass the received method and environment out to the test and let each test pick the reply
 * bundle. The tests cover three cases: no provider gives null, a reply holding a SceneResponse is
 * returned as is, and an empty reply becomes code 500.
 */
package com.hihonor.sceneservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene service client asks the scene service's provider and hands back its answer; a missing
 * provider, or a reply without an answer, is reported to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAbilityProviderTest {
    /**
     * The client looks for the provider under this exact authority; registering the test provider
     * under any other name would leave the client without a provider.
     */
    private static final String AUTHORITY = "com.hihonor.sceneservice.ligthprovider";

    /** The scene service's provider: answers change_environment with what the test sets. */
    public static class SceneServiceProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; the test sets the
         * reply here and reads the last call back. Static state outlives a single test, so each
         * test that registers the provider replaces reply first.
         */
        static Bundle reply = new Bundle();
        static String lastMethod;
        static int lastEnvironment;

        @Override
        public Bundle call(String authority, String method, String arg, Bundle extras) {
            lastMethod = method;
            // Records the environment type the client put in the extras, for checking later.
            lastEnvironment = extras.getInt("environmentType");
            return reply;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider finish creating, so calls can reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void withoutTheSceneServiceThereIsNoAnswer() {
        // No provider is registered for the authority in this test, so the client returns null.
        assertNull(SceneAbility.notifyChangeEnvironment(RuntimeEnvironment.getApplication(), 2));
    }

    @Test
    public void passesTheEnvironmentAndReturnsTheServiceAnswer() {
        Robolectric.setupContentProvider(SceneServiceProvider.class, AUTHORITY);
        SceneResponse answer = new SceneResponse();
        answer.setCode(0);
        answer.setMessage("success");
        SceneServiceProvider.reply = new Bundle();
        // The client reads its answer from the reply under the "sceneResponse" key.
        SceneServiceProvider.reply.putSerializable("sceneResponse", answer);

        SceneResponse response = SceneAbility.notifyChangeEnvironment(RuntimeEnvironment.getApplication(), 2);

        // The client calls the method change_environment and passes the environment type 2 in the
        // extras.
        assertEquals("change_environment", SceneServiceProvider.lastMethod);
        assertEquals(2, SceneServiceProvider.lastEnvironment);
        // The returned code and message are the ones the provider put in the bundle.
        assertEquals(0, response.getCode());
        assertEquals("success", response.getMessage());
    }

    @Test
    public void aReplyWithoutAnAnswerIsAnInternalError() {
        Robolectric.setupContentProvider(SceneServiceProvider.class, AUTHORITY);
        // An empty bundle has no "sceneResponse" entry.
        SceneServiceProvider.reply = new Bundle();

        SceneResponse response = SceneAbility.notifyChangeEnvironment(RuntimeEnvironment.getApplication(), 1);

        // The client turns the missing answer into a response with code 500.
        assertEquals(500, response.getCode());
    }
}
