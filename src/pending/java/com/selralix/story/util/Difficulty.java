/*
 * Maps difficulty level names to integer values, exposed through getAttribute under the fixed id
 * "@DIFFICULTY".
 */
package com.selralix.story.util;

import com.selralix.util.Identifiable;

@SuppressWarnings("UnusedDeclaration")
public class Difficulty implements Identifiable {

    public static Difficulty getInstance() {
        // Returns a new instance on every call.
        return new Difficulty();
    }

    @Override
    public String getId() {
        return "@DIFFICULTY";
    }

    public String getName() {
        return "";
    }

    public Object getAttribute(String s) {
        Integer ip;
        // Values rise by one up to VERY_HARD (4), then by two: "RIDICULOUS" gives 6 and
        // "IMPOSSIBLE" 8.
        switch (DifficultyLevel.fromName(s)) {
            case TRIVIAL:
                ip = 0;
                break;
            case EASY:
                ip = 1;
                break;
            case NORMAL:
                ip = 2;
                break;
            case HARD:
                ip = 3;
                break;
            case VERY_HARD:
                ip = 4;
                break;
            case RIDICULOUS:
                ip = 6;
                break;
            case IMPOSSIBLE:
                ip = 8;
                break;
            default:
                // Any level without its own case gets Integer.MIN_VALUE.
                ip = Integer.MIN_VALUE;
                break;
        }
        return ip;
    }

}
