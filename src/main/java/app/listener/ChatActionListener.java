package app.listener;

import app.message.Message2;

/**
 * Hears a suggestion the visitor picked under a bot's message: its text, where it was picked, its
 * label and its value.
 */
public interface ChatActionListener {
    void onSuggestionSelected(String text, Message2.ActionSource source, String label, String value);
}
