// Stand-in for the Airship SDK's Message Center inbox: the messages held on this device.
package com.urbanairship.messagecenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class Inbox {

    /** Told whether a fetch succeeded. */
    public interface FetchMessagesCallback {
        void onFinished(boolean success);
    }

    private final Map<String, Message> messages = new LinkedHashMap<>();
    private final List<InboxListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(InboxListener listener) {
        listeners.add(listener);
    }

    public synchronized int getUnreadCount() {
        int count = 0;
        for (Message message : messages.values()) {
            if (!message.isRead()) {
                count++;
            }
        }
        return count;
    }

    /** There is no message server; a fetch completes with the messages already held. */
    public void fetchMessages() {
        fetchMessages(null);
    }

    public void fetchMessages(FetchMessagesCallback callback) {
        if (callback != null) {
            callback.onFinished(true);
        }
    }

    public synchronized Set<String> getMessageIds() {
        return new LinkedHashSet<>(messages.keySet());
    }

    public synchronized Message getMessage(String messageId) {
        return messages.get(messageId);
    }

    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages.values());
    }

    /** Puts a message into the inbox, replacing one with the same id. */
    public void addMessage(Message message) {
        synchronized (this) {
            messages.put(message.getMessageId(), message);
        }
        notifyListeners();
    }

    void markRead(Message message) {
        message.read = true;
        notifyListeners();
    }

    public void deleteMessages(Collection<String> messageIds) {
        synchronized (this) {
            messages.keySet().removeAll(messageIds);
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (InboxListener listener : listeners) {
            listener.onInboxUpdated();
        }
    }
}
