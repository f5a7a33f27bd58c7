package com.cyvaren.mobile.sdk.analysis;

import com.cyvaren.mobile.sdk.scoring.ScoreSource;

/**
 * Built from its source by ExtractionModule.provideScore.
 */
public class Score {
    private final ScoreSource scoreSource;

    public Score(ScoreSource scoreSource) {
        this.scoreSource = scoreSource;
    }
}
