/*
 * Runs a Runnable on a new thread and blocks the caller until the thread finishes or the timeout
 * in milliseconds passes. It polls every 100 ms and calls Thread.stop on a worker that is still
 * alive after the timeout.
 */
package com.syrelia.printer;

import java.util.Calendar;

public class TimeOutRunner 
{ 
	public static void Sleep(int ms) { 
		try { 
			Thread.sleep(ms); } 
			catch (InterruptedException e) { 
			} 
	}
	 
    public static void exec(Runnable command,int timeout) 
    { 
        if(command==null || timeout<=0) 
        	return; 
        Thread task=new Thread(command); 
        task.start(); 
        
        long begin=Calendar.getInstance().getTimeInMillis(); 
        
        while(true) 
        { 
        	if(!task.isAlive()) 
            break; 
        	Sleep(100); 
        	long end=Calendar.getInstance().getTimeInMillis(); 
        	
        	// Because the check runs only after each 100 ms sleep, the worker can run up to about
        	// 100 ms past the timeout before it is stopped.
        	if(end-begin>timeout) 
        	{ 
	        	terminateThread(task); 
	            break; 
        	} 
        }
    }
     
    //stop the thread
    private static void terminateThread(Thread t) 
    { 
    	try {	
    		t.stop(); 
    	} catch(java.lang.SecurityException e) { 
    	}
    }
}
