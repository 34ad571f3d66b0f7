package com.talbevik.mehndi_songs_dance.jsonParsing;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a YouTube search answer, filled by Gson.
 */
public class JsonParser {
    public List<Item> items = new ArrayList<>();
    public String nextPageToken;

    public static class Item {
        public Id id;
        public Snippet snippet;
    }

    public static class Id {
        public String videoId;
    }

    public static class Snippet {
        public String title;
    }
}
