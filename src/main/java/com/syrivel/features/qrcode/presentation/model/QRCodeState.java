/*
 * Pairs a handling outcome with an optional scanned code kept for later use; the three shared
 * constants carry no code, and only the two-argument constructor sets one, as for a code that is
 * waiting on login.
 */
package com.syrivel.features.qrcode.presentation.model;

public class QRCodeState {
    public enum State {
        WAITING_LOGGING,
        WAITING_PROCESS,
        PENDING,
        READY
    }

    public static final QRCodeState WAITING_PROCESS = new QRCodeState(State.WAITING_PROCESS);
    public static final QRCodeState STATE_PENDING = new QRCodeState(State.PENDING);
    public static final QRCodeState STATE_READY = new QRCodeState(State.READY);

    public final State state;
    public String pendingQrCode;

    public QRCodeState(State state, String pendingQrCode) {
        this.state = state;
        this.pendingQrCode = pendingQrCode;
    }

    public QRCodeState(State state) { this.state = state; }
}
