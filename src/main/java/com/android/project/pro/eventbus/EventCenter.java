package com.android.project.pro.eventbus;

/**
 * EventBus 事件
 */
public class EventCenter {
}
