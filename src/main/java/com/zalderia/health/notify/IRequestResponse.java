/*
 * Declares the callbacks that carry the band's replies to single commands, and its own requests,
 * to the app, one method per reply. Implementers get the raw status or value byte and decide what
 * it means; every method returns void. Java bytes are signed, so a byte above 0x7F arrives
 * negative, and it must be masked with & 0xFF to read it as 0 to 255.
 */
package com.zalderia.health.notify;

/**
 * The band's answers to commands and its own requests (find phone, anti-loss, calls). Each
 * passes the status or value byte of the packet.
 */
public interface IRequestResponse {
    void onAerobicExerciseOnOffResponse(byte status);

    void onAerobicExerciseResponse(byte status);

    void onAlarmSettingResponse(byte status);

    void onAnswerOrRejectPhoneResponse(byte status);

    void onAppExitResponse(byte status);

    void onBPMeasurementOnoffControl(byte status);

    void onBindDeviceResponse(byte status);

    void onBlockConfirmResponse(byte status);

    void onBloodPressureCalibration(byte status);

    void onBrightnessSettingResponse(byte status);

    void onDeleteAlarmSetting(byte status);

    void onDeleteBloodPressureData(byte status);

    void onDeleteDownloadedFirmWare(byte status);

    void onDeleteHeartRateData(byte status);

    void onDeleteSleepData(byte status);

    void onDeleteSportData(byte status);

    void onDisturbeSettingResponse(byte status);

    void onFindBandResponse(byte status);

    void onFindMobileOnOffResponse(byte status);

    void onFindPhoneResponse(byte status);

    void onFirmWareBlockResponse(byte status);

    void onFirmWareUpdateResponse(byte status);

    void onHRMeasurementOnoffControl(byte status);

    void onHeartRateAlarmSettingResponse(byte status);

    void onHeartRateMonitorResponse(byte status);

    void onLanguageSettingResponse(byte status);

    void onLeftOrRightHandSettingResponse(byte status);

    void onLeftTheWristToBrightResponse(byte status);

    void onLongsitSettingResponse(byte status);

    void onMessageNotificationResponse(byte status);

    void onMobileOSSettingResponse(byte status);

    void onModifyAlarmResponse(byte status);

    void onNotificationSettingResponse(byte status);

    void onPreventLostOnOffResponse(byte status);

    void onPreventLostParamSettingResponse(byte status);

    void onPreventLostResponse(byte status);

    void onRealTimeDataResponse(byte status);

    void onRecoverToDefaultSettingResponse(byte status);

    /**
     * This is the one method here that gets two value bytes. If they are joined high byte first,
     * each must be masked: 0x01 and 0xF4 give (1 << 8) | 0xF4 = 500, while an unmasked 0xF4
     * becomes -12 and its sign spreads into the high bits.
     */
    void onSamplingRate(byte rateHigh, byte rateLow);

    void onSynchronizdAllSwitchResponse(byte status);

    void onTargetSettingResponse(byte status);

    void onTestBlood(byte status);

    void onTimeSettingResponse(byte status);

    void onUnBindDeviceResponse(byte status);

    void onUnitSettingResponse(byte status);

    void onUpdateFWStatusResponse(byte status);

    /** The raw waveform packet, header included. */
    void onUpdateOptoelectronicWaveform(byte[] data);

    /**
     * Only a status byte arrives here, unlike onUpdateOptoelectronicWaveform, which receives the
     * whole packet with its header.
     */
    void onUpdateWaveData(byte status);

    void onUserInfoSettingResponse(byte status);

    void onWaveFormPostResponse(byte status);
}
