/*
 * A checked exception that carries a message and, optionally, an underlying cause.
 */
package app.game;

public class GameException extends Exception {
    public GameException(String exceptionName){
        super(exceptionName);
    }
    public GameException(String exceptionName,Throwable throwable){
        super(exceptionName,throwable);
    }
}
