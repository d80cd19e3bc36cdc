/*
 * Wraps a list of POQDPreferencesModel in the public field pm, which getPM and setPM also expose.
 */
package com.melnedor.models;

import java.util.List;

public class POQDListPreferencesOneModel {
	public List<POQDPreferencesModel> pm;

	public List<POQDPreferencesModel> getPM() {
		return pm;
	}

	public void setPM(List<POQDPreferencesModel> pm) {
		this.pm = pm;
	}
	
	

}
