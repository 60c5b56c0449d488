/*
 * Holds the name of the custom C2D_MESSAGE permission as a string constant.
 */
package ixlator.com.movies.game;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "ixlator.com.bollywood.songs.genius.trivia.quiz.game.permission.C2D_MESSAGE";
    }
}
