package kr.calbeza.aiplayer.word.api;

import java.io.Serializable;

// Empty object for logging.
public class LoggingResponse implements Serializable {
}
