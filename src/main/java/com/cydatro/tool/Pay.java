package com.cydatro.tool;

/**
 * A channel's pay, exit and login, as Helper's static entries reach them.
 */
public interface Pay {

    String pay(int pid);

    void exit();

    void login();
}
