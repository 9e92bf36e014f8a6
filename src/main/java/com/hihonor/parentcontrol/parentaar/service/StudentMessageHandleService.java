/*
 * Takes a student command number, a data string and a push command from each start intent. It asks
 * StudentMessageHandlerFactory for a handler for that number and runs the handler with the
 * application context. The three values sit in fields between onStartCommand and dispatchCommand,
 * so each start overwrites the previous one's. A SwitchChangeCmdHandler also receives the push
 * command, after its handleCommand has run.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.studentmessage.StudentMessageHandler;
import com.hihonor.parentcontrol.parentaar.studentmessage.StudentMessageHandlerFactory;
import com.hihonor.parentcontrol.parentaar.studentmessage.SwitchChangeCmdHandler;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Dispatches student commands to their handlers.
 */
public class StudentMessageHandleService extends Service {
    private int command;

    private String studentData;

    private String pushCommand;

    /**
     * Built once in onCreate and reused for every start.
     */
    private StudentMessageHandlerFactory commandRegistry;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        commandRegistry = new StudentMessageHandlerFactory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Logger2.error("StudentMessageHandleService", "onStartCommand fail, intent is null.");
            return Service.START_NOT_STICKY;
        }
        command = intent.getIntExtra("student_command", -1);
        studentData = intent.getStringExtra("student_data");
        pushCommand = intent.getStringExtra("push_command");
        // A missing extra gives -1, so an absent command and any negative number are both
        // rejected, and the service stops.
        if (command < 0) {
            Logger2.error("StudentMessageHandleService", "onStartCommand fail, command unavailable.");
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        Logger2.debug("StudentMessageHandleService", "onStartCommand : mCommand->"
                + command + " mStudentData->");

        dispatchCommand();
        return Service.START_NOT_STICKY;
    }

    private void dispatchCommand() {
        // A null handler means the factory has nothing for this number.
        StudentMessageHandler messageHandler = commandRegistry.createHandler(command);
        if (messageHandler == null) {
            Logger2.error("StudentMessageHandleService", "processMessage fail, can't handle this command");
            return;
        }
        // This is an exact class match, so a subclass of SwitchChangeCmdHandler goes to the
        // general branch and gets no push command.
        if (SwitchChangeCmdHandler.class.equals(messageHandler.getClass())) {
            SwitchChangeCmdHandler switchChangeCmdHandler = (SwitchChangeCmdHandler) messageHandler;
            switchChangeCmdHandler.handleCommand(getApplicationContext(), studentData, "");
            switchChangeCmdHandler.setPushCmd(pushCommand);
        } else {
            messageHandler.handleCommand(getApplicationContext(), studentData, "");
        }
    }
}
