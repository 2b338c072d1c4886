/*
 * Holds a location, process and time as three public String fields that callers read and write
 * directly.
 */
package com.ellelor.dems.entity.workbench;

public class RecordBean {
	
	public String location;
	
	public String process;
	
	public String time;
	
	public RecordBean(){
		super();
	}
	
	public RecordBean(String location, String process, String time){
		this.location = location;
		this.process = process;
		this.time = time;
	}

}
