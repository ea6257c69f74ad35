package com.velrobex.www.dkiotsdk;

public final class R {
	private R() {
	}
}
