// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (getInstance, subscribeToTopic).
// No push service is reached: it records the subscribed topics.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /** The topics subscribed so far. */
    public Set<String> getTopics() {
        return Collections.unmodifiableSet(topics);
    }
}
