/*
 * Holds one message: an id, a unit id, a template id and a body that the constructor parameter
 * calls hex. The three-argument constructor leaves id at 0 until setId is called. The body has no
 * setter, so it is fixed at construction.
 */
package com.veldevan.common.models;

public class Message {

	/**
	 * Public as well as exposed through getId and setId.
	 */
	public int id;
	
	private String unit_id;
	
	private int template_id;
	
	private String body;
	
	public Message(int messageId, String unitId, int templateId, String hexBody)
	{
		id = messageId;
		unit_id = unitId;
		template_id = templateId;
		body = hexBody;
	}

	public Message(String unitId, int templateId, String hexBody)
	{
		unit_id = unitId;
		template_id = templateId;
		body = hexBody;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUnitId() {
		return unit_id;
	}

	public void setUnitId(String unit_id) {
		this.unit_id = unit_id;
	}

	public int getTemplateId() {
		return template_id;
	}

	public void setTemplateId(int template_id) {
		this.template_id = template_id;
	}

	public String getBody()
	{
		return body;
	}
}
