package com.syrivel.android.core.service.template;

import androidx.annotation.WorkerThread;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Classes implementing this interface can retrieve data but the form in which they are retrieved is not defined.
 * You must use {@link DataProcessStrategy} to process the {@link InputStream}
 */
public interface IAbstractDataProvider {

  /**
   * <p>
   * This method will provide a {@link InputStream} to the
   * {@link DataProcessStrategy#process(InputStream)}
   * </p>
   *
   * @param strategy the process strategy to apply
   */
  @WorkerThread
  void getData(@NotNull DataProcessStrategy strategy);

  /**
   * Interface where you define how you want to process the {@link InputStream}
   */
  interface DataProcessStrategy {

    /**
     * <p>
     * set the strategy to apply on the {@link InputStream}
     * </p>
     *
     * @param stream The inputStream containing the data to process
     */
    void process(InputStream stream);

  }
}
