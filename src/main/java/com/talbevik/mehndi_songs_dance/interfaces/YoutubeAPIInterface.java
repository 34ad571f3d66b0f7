package com.talbevik.mehndi_songs_dance.interfaces;

import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;

/**
 * Answers of OnlineVolleyCallRequest: a page of search results, or the result of a rate-limit
 * check.
 */
public interface YoutubeAPIInterface {
    void downloaded(JsonParser jp);

    void downloaded(boolean isLimitExceed);
}
