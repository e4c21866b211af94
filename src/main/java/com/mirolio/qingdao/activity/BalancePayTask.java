package com.mirolio.qingdao.activity;

/**
 * Body of BalancePayActivity.worker, started once the payment is made: counts the success tip
 * down, sending the handler the seconds left (arg1) once a second, down to 0.
 */
class BalancePayTask implements Runnable {
	static final int SECONDS = 3;
	private final BalancePayActivity activity;

	BalancePayTask(BalancePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int left = SECONDS; left >= 0; left--) {
			activity.handler.obtainMessage(0, left, 0).sendToTarget();
			if (left > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
