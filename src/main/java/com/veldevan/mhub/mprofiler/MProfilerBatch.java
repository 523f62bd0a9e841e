/*
 * Groups outgoing messages under a UUID, either starting empty with a random id or adopting an
 * existing Batch's id and the same Events list reference.
 */
package com.veldevan.mhub.mprofiler;

import com.veldevan.common.models.Batch;
import com.veldevan.common.models.Message;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class MProfilerBatch {
    public UUID batch_id;
    public List<Message> messages;

    public MProfilerBatch(){
        batch_id = UUID.randomUUID();
        messages = new LinkedList<Message>();
    }

    public MProfilerBatch(Batch batch) {
        // UUID.fromString throws IllegalArgumentException if batch_id is not a valid UUID string.
        this.batch_id = UUID.fromString(batch.batch_id);
        this.messages = batch.Events;
    }
    public void addMessage(Message message){
        messages.add(message);
    }

    public void clearMessages(){
        // Also draws a new random id along with emptying the list.
        batch_id = UUID.randomUUID();
        messages.clear();
    }

    public boolean hasMessages(){
        return messages.size() > 0;
    }

}
