/*
 * Schedules Task objects to run once after their own delay on the thread whose Looper the
 * singleton Handler uses. addTask gives each task a fresh sequence id, posts it as a delayed
 * Message whose what is that id, and the Handler marks the task running and calls execute on
 * arrival. Adding a task again cancels its still-waiting post, and removeTask cancels by id.
 */
package com.jaltavan.bind.bluetooth;

import android.os.Handler;
import android.os.Message;

/**
 * describe: 任务调度器
 */
public class TaskScheduler {
    private Handler handler;
    private int taskSequence;
    private static TaskScheduler instance;

    private TaskScheduler() {
        // The no-argument Handler takes the Looper of the constructing thread, so the first
        // getInstance call must come from a thread that has one or the constructor throws.
        handler = new Handler() {
            @Override
            public void handleMessage(@io.reactivex.annotations.NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.obj instanceof Task) {
                    Task task = (Task) msg.obj;
                    task.setRunning(true);
                    task.execute();
                    msg.obj = null;
                }
            }
        };
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 增加一个预定任务
     */
    public void addTask(Task task) {
        if (task == null) return;
        // Ids run from 0 to Integer.MAX_VALUE - 1 and then start again at 0, so the increment
        // never overflows.
        if (taskSequence == Integer.MAX_VALUE) {
            taskSequence = 0;
        }
        //删除已经在等待执行还没开始执行的任务。
        handler.removeMessages(task.getId(), task);
        //记录
        task.setId(taskSequence++);
        task.setRunning(false);
        Message message = new Message();
        message.obj = task;
        message.what = task.getId();
        handler.sendMessageDelayed(message, task.getDelayTime());
    }

    /**
     * 删除已经在等待执行还没开始执行的任务。
     */
    public void removeTask(Task otherTask) {
        // Matches on the id alone, so any waiting message with that what value is removed,
        // whatever object it carries.
        if (otherTask != null && handler.hasMessages(otherTask.getId())) {
            handler.removeMessages(otherTask.getId());
        }
    }

    /**
     * Subclasses supply execute; id and running are set by the scheduler.
     */
    public abstract static class Task {
        /**
         * 延时执行时间
         */
        private long delayTime;
        /**
         * 任务Id
         */
        private int id;
        /**
         * 用于描述任务
         */
        private String desc;
        /**
         * 任务开始执行前任务一直处于等待执行状态，
         * 实际上任务一直都存放在消息中等待执行
         */
        private boolean running;

        public Task(long delayTime) {
            this(delayTime, "没有描述");
        }

        public Task(long delayTime, String desc) {
            this.delayTime = delayTime;
            this.desc = desc;
        }

        public long getDelayTime() {
            return delayTime;
        }

        public int getId() {
            return id;
        }

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public abstract void execute();

        @Override
        public String toString() {
            return "Task{" +
                    "id=" + id +
                    ", delayTime=" + delayTime +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
