/*
 * Callback that receives a response string and an int tag when a task completes.
 */
package com.lanlenor.groupforwhatsapp.httphandler;

public interface CompleteTaskListner {
    void completeTask(String response, int tag);
}
