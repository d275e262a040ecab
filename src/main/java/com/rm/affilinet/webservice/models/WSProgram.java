/*
 * An id and a title, stored as set. The id reads 0 until setProgramId is called, because an int
 * can't be null.
 */
package com.rm.affilinet.webservice.models;

/**
 * The program that a shop runs in.
 */
public class WSProgram {
	
	private int	programId;
	private String	title;
	
	public int getProgramId() {
		return programId;
	}
	
	public void setProgramId(int programId) {
		this.programId = programId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

}
